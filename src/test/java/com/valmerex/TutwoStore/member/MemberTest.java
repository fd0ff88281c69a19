package com.valmerex.TutwoStore.member;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.testing.AppTest;

/** The member jobs start from Main's personal tab; helpers for switches and list rows. */
public abstract class MemberTest extends AppTest {

    /** MainActivity (as the launcher opens it) on its personal tab, the demo member logged in. */
    protected MainActivity personal() {
        if (!UserManager.getInstance(app).isSessionLocalValid()) {
            signIn();
        }
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main.findViewById(R.id.act_main_tab_personal_tv));
        settle();
        return main;
    }

    /** Taps a switch: it flips itself (no click listener, so performClick answers false). */
    protected static void toggle(View view) {
        view.performClick();
        idle();
    }

    /** Taps the row of the list's data at that position. */
    protected static void tap(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), at, list.getItemIdAtPosition(at));
        idle();
    }
}
