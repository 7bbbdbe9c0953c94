/*
 * Carries one letter format as plain strings, counts included, which FormatsuratAdapter shows
 * unchanged.
 */
package id.web.sidadi.ktpdigital.model;

public class FormatsuratModel {
    /**
     * FormatsuratAdapter shows count_log as Pengajuan, count_log_0 as Proses and count_log_1 as
     * Selesai.
     */
    String key, kode, name, lampiran, count_log, count_log_0, count_log_1, url_surat;

    /**
     * All eight parameters are Strings, so swapping two of them at a call still compiles. Values
     * are stored as given, null included.
     */
    public FormatsuratModel(String key, String kode, String name, String lampiran, String count_log,
                            String count_log_0, String count_log_1, String url_surat) {
        this.key = key;
        this.kode = kode;
        this.name = name;
        this.lampiran = lampiran;
        this.count_log = count_log;
        this.count_log_0 = count_log_0;
        this.count_log_1 = count_log_1;
        this.url_surat = url_surat;
    }

    public String getKey() {
        return key;
    }

    public String getKode() {
        return kode;
    }

    public String getName() {
        return name;
    }

    public String getCount_log() {
        return count_log;
    }

    public String getCount_log_0() {
        return count_log_0;
    }

    public String getCount_log_1() {
        return count_log_1;
    }
}
