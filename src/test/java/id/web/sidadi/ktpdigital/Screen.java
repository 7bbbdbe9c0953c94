/*
 * Wraps a Robolectric-built MainActivity so tests act on it by visible text. texts() lists what is
 * shown, tap and longPress send touch events to the centre of the view carrying a text, and type
 * fills the field found by its hint. waitFor sleeps in short steps and idles the main looper until
 * a condition holds. Work the app posts to the main thread, such as Volley's answers, runs while
 * these methods idle the looper.
 */
package id.web.sidadi.ktpdigital;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** MainActivity started as the login screen starts it, used as a person would: touches on visible texts. */
class Screen {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    /**
     * These extras are the session the app reads; SuratpendudukFragment takes username, password
     * and kode_desa from them.
     */
    Screen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("id", "7").putExtra("username", "warga").putExtra("password", "rahasia")
                .putExtra("email", "warga@sidadi.example").putExtra("fragmentname", "menu")
                .putExtra("token_user", "3326010101900001").putExtra("kode_desa", "3326012001").putExtra("id_user_level", "3");
        // Takes the activity from create through resume and makes its window visible, which
        // isShown and the touches depend on.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        activity = controller.get();
    }

    Fragment shown() {
        // The fragment now in main_container, the container MainActivity and MenuFragment replace.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The texts of the views on screen, an empty field as [its hint]. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, null, new ArrayList<>());
        return texts;
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void tap(String text) {
        touch(text, 0);
    }

    void longPress(String text) {
        // Holding for 1000 ms goes past the system long-press timeout, so GestureDetector fires
        // onLongPress before the up event.
        touch(text, 1000);
    }

    void type(String hint, String text) {
        ((EditText) find(hint)).setText(text);
    }

    /** Lets the app and the server work until the condition holds; fails after 10 seconds. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 seconds. The real sleep gives other threads time, and
        // idle() runs what they posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more, so a condition met during the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("not reached; screen: " + texts() + ", toast: " + toast());
    }

    void waitFor(String text) throws InterruptedException {
        waitFor(() -> texts().contains(text) || text.equals(toast()));
    }

    private View find(String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new ArrayList<>(), text, found);
        if (found.isEmpty()) throw new AssertionError("'" + text + "' not on screen: " + texts());
        return found.get(0);
    }

    private void collect(View view, List<String> texts, String wanted, List<View> found) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Example: an empty field with hint "Keperluan" reads "[Keperluan]", while an empty
            // view without a hint gives "" and is not listed.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
            if (!text.isEmpty()) texts.add(text);
            // Matching the bracketed form lets type() find an empty field by its hint. Once the
            // field holds text, it matches by that text instead.
            if (text.equals(wanted) || text.equals("[" + wanted + "]")) found.add(view);
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so find() returns the earliest match in the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, wanted, found);
        }
    }

    private void touch(String text, long holdMillis) {
        View view = find(text);
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // The centre in window coordinates, which the decor view uses to route the events.
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // Both events share this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves the looper clock forward by the hold, letting the long-press timer fire when the
        // hold is 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // One more second lets the clicks and fragment changes posted after the up event run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
