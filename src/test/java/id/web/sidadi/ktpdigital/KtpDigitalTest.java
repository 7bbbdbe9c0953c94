/*
 * Drives MainActivity end to end under Robolectric through Screen, touching visible texts, against
 * a VillageApi server started before each test and stopped after it. The tests cover the menu, the
 * letter grid, the request form and its refusal, the counts in the format list and the per-format
 * request list. Several tests also leave a screen while its load is still running.
 */
package id.web.sidadi.ktpdigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import id.web.sidadi.ktpdigital.fragment.FormInputSuratFragment;
import id.web.sidadi.ktpdigital.fragment.LppdFragment;
import id.web.sidadi.ktpdigital.fragment.MenuFragment;
import id.web.sidadi.ktpdigital.fragment.PengajuanSuratFragment;
import id.web.sidadi.ktpdigital.fragment.SuratpendudukFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import villageapi.VillageApi;

@RunWith(RobolectricTestRunner.class)
public class KtpDigitalTest {
    /**
     * A fresh server per test, so api.requests starts empty and stored ids start again from 1.
     */
    VillageApi api;
    Screen screen;

    @Before
    public void start() throws Exception {
        api = VillageApi.start();
        screen = new Screen();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** From the letter grid: long press on the letter, fill in the form, Diantar, back on the grid. */
    private void request(String letter, String keperluan) throws Exception {
        // Counting before the press lets the wait tell this request apart from earlier ones.
        int before = api.requests.size();
        screen.longPress(letter);
        screen.type("Keperluan", keperluan);
        screen.tap("Diantar");
        // Waiting for PengajuanSuratFragment as well means the form has closed, so the next long
        // press finds the grid.
        screen.waitFor(() -> api.requests.size() > before && screen.shown() instanceof PengajuanSuratFragment);
    }

    private void openFormats() throws Exception {
        // A new Screen starts a new MainActivity on the menu, so "LPPD" is visible wherever the
        // old activity was left.
        screen = new Screen();
        screen.tap("LPPD");
        screen.waitFor("Success");
    }

    /**
     * Taps a text that loads a screen, closes the loading dialog and leaves; the server's answer comes only then,
     * as VillageApi answers under its own lock, held here.
     */
    private void leaveWhileLoading(String text, Runnable leave) throws Exception {
        int calls = api.calls.size();
        synchronized (api) {
            screen.tap(text);
            // Cancelling closes the loading dialog that the tap opened, the way a person backing
            // out of it would.
            ShadowDialog.getLatestDialog().cancel();
            leave.run();
        }
        // The wait ends once the held call has been counted. The 500 ms after it give the late
        // answer time to reach the fragment's callbacks, which then run without their screen.
        screen.waitFor(() -> api.calls.size() > calls);
        long until = System.currentTimeMillis() + 500;
        screen.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The session (username, password) goes in the body of the list calls, never in a URL. */
    private void assertSessionOutOfUrls() {
        synchronized (api.calls) { // the server thread may still be adding a call
            for (String call : api.calls) {
                // Splits at the first two spaces. The second part must not carry "_sesson", and
                // for cmd_select calls the third part must hold both session fields.
                String[] part = call.split(" ", 3);
                assertFalse(call, part[1].contains("_sesson"));
                if (part[1].contains("cmd_select")) assertTrue(call, part[2].contains("\"username_sesson\":\"warga\"") && part[2].contains("\"password_sesson\":\"rahasia\""));
            }
        }
    }

    @Test
    public void startShowsTheMenuWhoseEntriesOpenTheirScreens() throws Exception {
        // The texts come in view-tree order, the order Screen.collect walks.
        assertEquals(List.of("Pengajuan Surat", "LPPD", "KTP Digital"), screen.texts());
        screen.tap("LPPD");
        assertTrue(screen.shown() instanceof LppdFragment);
        // Leaving only after the list shows keeps its answer from arriving on the menu.
        screen.waitFor("Success");
        screen.tap("Menu");
        assertTrue(screen.shown() instanceof MenuFragment);
        screen.tap("Pengajuan Surat");
        assertTrue(screen.shown() instanceof PengajuanSuratFragment);
    }

    @Test
    public void letterGridOpensTheFormOnALongPressOnly() throws Exception {
        screen.tap("Pengajuan Surat");
        assertEquals(42, ((RecyclerView) screen.activity.findViewById(R.id.lvmenu)).getAdapter().getItemCount());
        assertTrue(screen.texts().containsAll(List.of("Fotocopy KTP-EL", "Biodata Penduduk", "Pengantar Izin Keramaian")));
        // A plain tap must leave the grid where it is. Only the long press below opens the form.
        screen.tap("Pengantar Izin Keramaian");
        assertTrue(screen.shown() instanceof PengajuanSuratFragment);
        screen.longPress("Pengantar Izin Keramaian");
        assertTrue(screen.shown() instanceof FormInputSuratFragment);
        assertTrue(screen.texts().contains("( 3 ) Surat Pengantar Izin Keramaian"));
        screen.tap("Batal");
        assertTrue(screen.shown() instanceof PengajuanSuratFragment);
    }

    @Test
    public void requestIsRefusedWithoutKeperluanAndStoredWithIt() throws Exception {
        screen.tap("Pengajuan Surat");
        screen.longPress("Pengantar Izin Keramaian");
        // Submitting with Keperluan empty must show the refusal and store nothing.
        screen.tap("Dijemput");
        screen.waitFor("Keperluan harus diisi");
        assertTrue(screen.shown() instanceof FormInputSuratFragment);
        assertTrue(api.requests.isEmpty());

        screen.type("Keperluan", "Acara pernikahan");
        screen.type("Keterangan", "Sabtu, 19 Desember");
        screen.tap("Diantar");
        screen.waitFor("Pengajuan surat Pengantar Izin Keramaian terkirim, nomor 1");
        screen.waitFor(() -> screen.shown() instanceof PengajuanSuratFragment);
        // id "1" is the first stored request. nik and id_user are the token_user and id extras of
        // Screen's intent, and pengambilan comes from the Diantar button.
        assertEquals(Map.of("id", "1", "id_format_surat", "3", "kode_desa", "3326012001", "nik", "3326010101900001", "id_user", "7",
                "keperluan", "Acara pernikahan", "keterangan", "Sabtu, 19 Desember", "pengambilan", "DIANTAR", "status", "0"),
                api.requests.get(0));
    }

    @Test
    public void formatListCountsTheRequestsAndOpensThoseOfARow() throws Exception {
        // An abandoned LPPD load must break nothing before the counted run.
        leaveWhileLoading("LPPD", () -> screen.tap("Menu"));
        assertTrue(screen.shown() instanceof MenuFragment);
        screen.tap("Pengajuan Surat");
        request("Pengantar Izin Keramaian", "Acara pernikahan");
        openFormats();
        List<String> texts = screen.texts();
        // After one request for IZK03, its row reads 1 Pengajuan, 1 Proses and 0 Selesai, while
        // KTP01 stays at zeros.
        assertEquals("Pengajuan: 0  Proses: 0  Selesai: 0", texts.get(texts.indexOf("KTP01 - Fotocopy KTP-EL") + 1));
        assertEquals("Pengajuan: 1  Proses: 1  Selesai: 0", texts.get(texts.indexOf("IZK03 - Pengantar Izin Keramaian") + 1));
        screen.tap("IZK03 - Pengantar Izin Keramaian");
        assertTrue(screen.shown() instanceof SuratpendudukFragment);
        // The tapped row's format id reaches SuratpendudukFragment as its "key" argument.
        assertEquals("3", screen.shown().getArguments().getString("key"));
        assertTrue(screen.texts().contains("ID SURAT : 3\nIZK03 ID PENDUDUK : Pengantar Izin Keramaian"));
        assertSessionOutOfUrls();
    }

    @Test
    public void requestsOfOneFormatAreListed() throws Exception {
        screen.tap("Pengajuan Surat");
        request("Pengantar Izin Keramaian", "Acara pernikahan");
        request("Fotocopy KTP-EL", "Melamar kerja");
        // The three requests get ids 1, 2 and 3. The IZK03 list must show 1 and 3 but not 2, which
        // belongs to KTP01.
        request("Pengantar Izin Keramaian", "Pentas seni");
        openFormats();
        screen.tap("IZK03 - Pengantar Izin Keramaian");
        screen.waitFor("1. Acara pernikahan");
        assertTrue(screen.texts().contains("3. Pentas seni"));
        assertFalse(screen.texts().contains("2. Melamar kerja"));
        assertSessionOutOfUrls();

        openFormats();
        // Destroying the activity while the list loads means the answer arrives with no activity
        // and must be dropped.
        leaveWhileLoading("KTP01 - Fotocopy KTP-EL", () -> screen.controller.pause().stop().destroy());
    }
}
