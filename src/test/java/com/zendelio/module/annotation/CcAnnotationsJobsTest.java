/*
 * Checks that binding an object to a view tree wires its annotated methods to listeners on the
 * views with the listed ids, including a method declared in a superclass. The test builds four
 * views with ids 1 to 4, binds a Screen to them, fires clicks and a check change, and compares the
 * recorded call list. The order of that list follows the order of the events.
 */
package com.zendelio.module.annotation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CcAnnotationsJobsTest {

    static class Base {
        final ArrayList<String> calls = new ArrayList<>();

        @CcOnCheckedChange(3)
        void onAgree(CompoundButton view, boolean isChecked) {
            calls.add("agree " + isChecked);
        }
    }

    static class Screen extends Base {
        @CcOnClick({1, 2})
        void onButton(Button view) {
            calls.add("click " + view.getId());
        }

        // The parameters do not match the click listener's, so nothing is bound.
        @CcOnClick(4)
        void onWrong(View view, int extra) {
            calls.add("wrong");
        }
    }

    @Test
    public void bindsClickAndCheckedChangeMethodsOfTheClassAndItsSuperclass() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        for (int id = 1; id <= 4; id++) {
            // Id 3 is a CheckBox, so Base's checked-change method has a compound button to bind
            // to. The other ids are Buttons, which match onButton's parameter type.
            View view = id == 3 ? new CheckBox(activity) : new Button(activity);
            view.setId(id);
            layout.addView(view);
        }
        activity.setContentView(layout);
        Screen screen = new Screen();
        // Binding is done after the views exist, since the listeners are attached to views found
        // by id inside layout.
        CcAnnotations.bind(screen, layout);

        layout.findViewById(2).performClick();
        layout.findViewById(1).performClick();
        ((CheckBox)layout.findViewById(3)).setChecked(true);
        // Clicking id 4 must add nothing, so the list holds exactly three entries. "click 2" comes
        // before "click 1", which shows the order follows the clicks and not the annotation's id
        // array.
        layout.findViewById(4).performClick();
        assertEquals("[click 2, click 1, agree true]", screen.calls.toString());
    }
}
