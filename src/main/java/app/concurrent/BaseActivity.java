package app.concurrent;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity base: an AppCompatActivity with the view lookup its screens call.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public View findCachedView(int id) {
        return findViewById(id);
    }
}
