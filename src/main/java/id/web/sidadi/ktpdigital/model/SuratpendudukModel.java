/*
 * One stored letter request as six strings, filled by SuratpendudukFragment from each "data"
 * element and shown by SuratpendudukAdapter.
 */
package id.web.sidadi.ktpdigital.model;

public class SuratpendudukModel {
    String id, nik, keperluan, keterangan, pengambilan, status;

    /**
     * All six parameters are Strings, so callers must keep this order (id, nik, keperluan,
     * keterangan, pengambilan, status).
     */
    public SuratpendudukModel(String id, String nik, String keperluan, String keterangan, String pengambilan, String status) {
        this.id = id;
        this.nik = nik;
        this.keperluan = keperluan;
        this.keterangan = keterangan;
        this.pengambilan = pengambilan;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getNik() {
        return nik;
    }

    public String getKeperluan() {
        return keperluan;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getPengambilan() {
        return pengambilan;
    }

    public String getStatus() {
        return status;
    }
}
