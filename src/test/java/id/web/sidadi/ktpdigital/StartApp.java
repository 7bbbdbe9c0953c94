package id.web.sidadi.ktpdigital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import villageapi.VillageApi;

/**
 * The start command (README): runs MainActivity under Robolectric, the Android host here, with a sample
 * session and the village web API stand-in from stubs/, and prints what the screen shows. Optional steps,
 * -Dlangkah="text;lama:text;Hint=text": tap a text, long-press a text, type into the field with that hint.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        VillageApi api = VillageApi.start();
        Screen screen = new Screen();
        print(screen, "Mulai");
        // Steps are separated by ';', e.g. "Pengajuan Surat;lama:Fotocopy KTP-EL;Keperluan=Melamar
        // kerja": tap, long-press, then type.
        for (String step : System.getProperty("langkah", "").split(";")) {
            if (step.isEmpty()) continue;
            // substring(5) drops the "lama:" prefix.
            if (step.startsWith("lama:")) screen.longPress(step.substring(5));
            else if (step.contains("=")) screen.type(step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            else screen.tap(step);
            print(screen, step);
        }
        api.stop();
    }

    private static void print(Screen screen, String step) throws InterruptedException {
        // Waits 1.5 s so loads and toasts settle before printing.
        long until = System.currentTimeMillis() + 1500;
        screen.waitFor(() -> System.currentTimeMillis() > until);
        System.out.println("== " + step + " (" + screen.shown().getClass().getSimpleName() + ")");
        // Newlines are printed as " / ", keeping one output line per text.
        for (String text : screen.texts()) System.out.println("  " + text.replace("\n", " / "));
        if (screen.toast() != null) System.out.println("  toast: " + screen.toast());
    }
}
