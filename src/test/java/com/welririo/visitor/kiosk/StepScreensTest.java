/*
 * Builds each kiosk screen under Robolectric, types into its fields, clicks its buttons and then
 * checks what it shows, what it stored through GateEaglePref and which activity it started next.
 * passStep and goesBack cover the plain one-field steps; the other tests cover the start screen,
 * the passcode, the visitor count, the extra visitor rows, the material and the printed pass.
 * Robolectric gives each test a fresh application, so stored values do not carry over between
 * tests and each test starts from the getters' defaults.
 */
package com.welririo.visitor.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that need no server: each step, its checks and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StepScreensTest {

    /**
     * The test's application, whose shared preferences the activities also write, so pref reads
     * back exactly what a screen stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final GateEaglePref pref = new GateEaglePref();

    /**
     * getNextStartedActivity removes the next intent from the shadow's queue, so a second call
     * checks a later start; if nothing was started it returns null and the assertion fails with a
     * NullPointerException rather than a mismatch.
     */
    static void assertOpened(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * setText fires the field's text watchers, which is how a step's Next button changes
     * visibility in passStep.
     */
    static void type(Activity activity, int edit, String text) {
        ((TextView) activity.findViewById(edit)).setText(text);
    }

    /** Next is hidden while the field is blank; it stores the value and opens the next screen. */
    private static void passStep(Class<? extends Activity> screen, int edit, int next, Class<?> nextScreen) {
        // A freshly built screen has nothing stored, so Next must start out hidden.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        View nextButton = activity.findViewById(next);
        assertEquals(View.GONE, nextButton.getVisibility());
        // The padding checks that only the trimmed text is kept: each caller then expects "value"
        // to be stored.
        type(activity, edit, "  value  ");
        assertEquals(View.VISIBLE, nextButton.getVisibility());
        nextButton.performClick();
        assertOpened(activity, nextScreen);
        // The step must finish itself after starting the next screen, or Back would return to it.
        assertTrue(activity.isFinishing());
    }

    /** Previous and Back each open the screen before and finish this one. */
    private static void goesBack(Class<? extends Activity> screen, int previous, Class<?> previousScreen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(previous).performClick();
        assertOpened(activity, previousScreen);
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(screen).setup().get();
        activity.onBackPressed();
        assertOpened(activity, previousScreen);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startOpensAppointmentOrNewVisitor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the new-visitor path below is checked for finishing the start screen.
        main.findViewById(R.id.btn_have_appointment).performClick();
        assertOpened(main, HaveAppointment.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_new_visitor).performClick();
        assertOpened(main, VMobile.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void blankPasscodeIsAskedForAndBackOpensStart() {
        HaveAppointment screen = Robolectric.buildActivity(HaveAppointment.class).setup().get();
        // With the field blank the screen only shows an error and starts nothing, so no request
        // goes out.
        screen.findViewById(R.id.btn_passcode_submit).performClick();
        TextView error = screen.findViewById(R.id.pc_error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter passcode", error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onBackPressed();
        // Back works even after the refused submit and opens the start screen.
        assertOpened(screen, MainActivity.class);
    }

    @Test
    public void mobileStep() {
        passStep(VMobile.class, R.id.input_edit_mobile, R.id.btn_mobile_next, VName.class);
        assertEquals("value", pref.getVisitorMobileNumber(context));
        goesBack(VMobile.class, R.id.btn_mobile_previous, MainActivity.class);
    }

    @Test
    public void nameStep() {
        passStep(VName.class, R.id.input_edit_name, R.id.btn_name_next, VEmail.class);
        assertEquals("value", pref.getVisitorName(context));
        goesBack(VName.class, R.id.btn_name_previous, VMobile.class);
    }

    @Test
    public void nameIsPrefilledAndOfflineShowsPlaceholderAndDialog() {
        // A stored name fills the field when the screen opens and makes Next visible at once, with
        // no typing.
        pref.setVistorName(context, "Ada");
        VName screen = Robolectric.buildActivity(VName.class).setup().get();
        assertEquals("Ada", ((TextView) screen.findViewById(R.id.input_edit_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_name_next).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next VName build takes the offline path; the screen built
        // before this had a network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(VName.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_name).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_no_name).getVisibility());
        // getLatestDialog gives the most recently shown dialog, which must be an AppCompat
        // AlertDialog for the cast; its title is read by AppCompat's alertTitle id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void emailStep() {
        passStep(VEmail.class, R.id.input_edit_email, R.id.btn_email_next, VContactPerson.class);
        assertEquals("value", pref.getVisitorEmailID(context));
        goesBack(VEmail.class, R.id.btn_email_previous, VName.class);
    }

    @Test
    public void contactPersonStep() {
        passStep(VContactPerson.class, R.id.input_edit_contact_person, R.id.btn_contact_person_next, VPurpose.class);
        assertEquals("value", pref.getContactPersonName(context));
        goesBack(VContactPerson.class, R.id.btn_contact_person_previous, VEmail.class);
    }

    @Test
    public void purposeStep() {
        passStep(VPurpose.class, R.id.input_edit_purpose, R.id.btn_purpose_next, NoofVisitors.class);
        assertEquals("value", pref.getPurpose(context));
        goesBack(VPurpose.class, R.id.btn_purpose_previous, VContactPerson.class);
    }

    @Test
    public void visitorCountOutsideOneToFiveIsRefused() {
        NoofVisitors screen = Robolectric.buildActivity(NoofVisitors.class).setup().get();
        // "6" is outside the one-to-five range, so the error shows and the stored count keeps its
        // default.
        type(screen, R.id.input_edit_visitors, "6");
        screen.findViewById(R.id.btn_visitors_next).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.visitors_error_message).getVisibility());
        // "noofvisitors" is the getter's value when nothing has been stored.
        assertEquals("noofvisitors", pref.getNoofVisitors(context));
        // Spaces around a valid count are trimmed before it is checked and stored, so "3" is
        // saved.
        type(screen, R.id.input_edit_visitors, " 3 ");
        screen.findViewById(R.id.btn_visitors_next).performClick();
        assertEquals("3", pref.getNoofVisitors(context));
        goesBack(NoofVisitors.class, R.id.btn_visitors_previous, VPurpose.class);
    }

    @Test
    public void visitorDetailsShowsCountLessOneRowsAndChecksEachAdd() {
        // With a count of 3 the screen expects two further visitors, so rows one and two show and
        // rows three and four stay hidden.
        pref.setNoofVistors(context, "3");
        VisitorDetails screen = Robolectric.buildActivity(VisitorDetails.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_visitor_two).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_visitor_three).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_visitor_four).getVisibility());

        View add = screen.findViewById(R.id.button_one_visitor);
        TextInputLayout name = screen.findViewById(R.id.input_one_name);
        TextInputLayout mobile = screen.findViewById(R.id.input_one_mobile);
        // Add checks the name first; only once a name is typed does it move on to the mobile.
        add.performClick();
        assertEquals("Name of the visitor is required", String.valueOf(name.getError()));
        type(screen, R.id.edit_one_name, "Ana");
        add.performClick();
        assertNull(name.getError());
        assertEquals("Visitor's mobile number is required", String.valueOf(mobile.getError()));
        // Spaces alone count as a blank mobile.
        type(screen, R.id.edit_one_mobile, "   ");
        add.performClick();
        assertEquals("Visitor's mobile number is required", String.valueOf(mobile.getError()));
        // A ten-digit number starting with 5 is refused, while the numbers starting with 7, 8 and
        // 9 in the other tests pass.
        type(screen, R.id.edit_one_mobile, "5123456789");
        add.performClick();
        assertEquals("Visitor's mobile number should be valid", String.valueOf(mobile.getError()));
        // No refused Add writes the row's mobile, so it keeps its default.
        assertEquals("visitoronemobile", pref.getVisitorOneMobile(context));

        View next = screen.findViewById(R.id.button_visitor_next);
        // Next with no row added shows a toast and starts nothing.
        next.performClick();
        assertEquals("Visitor details cannots be empty", ShadowToast.getTextOfLatestToast());
        // Row two is typed but never added, so Next still refuses it with a different toast:
        // typing alone does not count.
        type(screen, R.id.edit_two_name, "Ben");
        type(screen, R.id.edit_two_mobile, "8000000002");
        next.performClick();
        assertEquals("Please add visitor details", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void eachRowIsStoredUnderItsOwnKeys() {
        // A count of 5 shows all four extra rows.
        pref.setNoofVistors(context, "5");
        VisitorDetails screen = Robolectric.buildActivity(VisitorDetails.class).setup().get();
        int[][] rows = {
                {R.id.edit_one_name, R.id.edit_one_mobile, R.id.button_one_visitor},
                {R.id.edit_two_name, R.id.edit_two_mobile, R.id.button_two_visitor},
                {R.id.edit_three_name, R.id.edit_three_mobile, R.id.button_three_visitor},
                {R.id.edit_four_name, R.id.edit_four_mobile, R.id.button_four_visitor}};
        for (int row = 0; row < rows.length; row++) {
            type(screen, rows[row][0], "Name" + (row + 1));
            // Row index 0 gives "9000000001", so every row has a ten-digit mobile accepted by Add.
            type(screen, rows[row][1], "900000000" + (row + 1));
            screen.findViewById(rows[row][2]).performClick();
        }
        // Name and mobile are joined with a space so one assertion checks both keys of a row.
        assertEquals("Name1 9000000001", pref.getVisitorOneName(context) + " " + pref.getVisitorOneMobile(context));
        assertEquals("Name2 9000000002", pref.getVisitorTwoName(context) + " " + pref.getVisitorTwoMobile(context));
        assertEquals("Name3 9000000003", pref.getVisitorThreeName(context) + " " + pref.getVisitorThreeMobile(context));
        assertEquals("Name4 9000000004", pref.getVisitorFourName(context) + " " + pref.getVisitorFourMobile(context));
    }

    @Test
    public void validateVisitorsNeedsAllFourRows() {
        // validateVisitors is called directly, with no count stored, and checks all four rows
        // whether or not they are shown.
        VisitorDetails screen = Robolectric.buildActivity(VisitorDetails.class).setup().get();
        int[] fields = {R.id.edit_one_name, R.id.edit_one_mobile, R.id.edit_two_name, R.id.edit_two_mobile,
                R.id.edit_three_name, R.id.edit_three_mobile, R.id.edit_four_name};
        // Every field but the fourth mobile gets the same digits, names included, so only that
        // blank field fails.
        for (int field : fields) {
            type(screen, field, "8000000000");
        }
        screen.validateVisitors();
        assertEquals("Name of the visitor is required",
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.input_four_mobile)).getError()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A failed check stores nothing: row two's name keeps its default.
        assertEquals("visitortwoname", pref.getVisitorTwoName(context));

        type(screen, R.id.edit_four_mobile, "7000000004");
        screen.validateVisitors();
        // Once every field is filled the rows are saved as typed (the digit string is kept as a
        // name) and the contact-person screen opens.
        assertOpened(screen, VContactPerson.class);
        assertEquals("8000000000", pref.getVisitorTwoName(context));
        assertEquals("7000000004", pref.getVisitorFourMobile(context));
    }

    @Test
    public void materialMayStayBlank() {
        VMaterial screen = Robolectric.buildActivity(VMaterial.class).setup().get();
        // Material is optional: a blank field still leads to the pass, with the flag stored as
        // "no".
        screen.findViewById(R.id.btn_material_next).performClick();
        assertOpened(screen, PrintAPPForm.class);
        assertEquals("no", pref.getIsMaterial(context));
        // The page value tells PrintAPPForm which pass to build, as the last test shows.
        assertEquals("Visitor", pref.getPage(context));

        screen = Robolectric.buildActivity(VMaterial.class).setup().get();
        type(screen, R.id.input_edit_material, "  laptop ");
        screen.findViewById(R.id.btn_material_next).performClick();
        // The material is trimmed before it is stored, and a non-blank one sets the flag to "yes".
        assertEquals("laptop", pref.getMaterial(context));
        assertEquals("yes", pref.getIsMaterial(context));
    }

    @Test
    public void passShowsPasscodeOfAppointmentElseTheVisit() {
        pref.setPasscode(context, "482913");
        // With page "HaveApp" the pass shows only the stored passcode.
        pref.setPage(context, "HaveApp");
        PrintAPPForm screen = Robolectric.buildActivity(PrintAPPForm.class).setup().get();
        assertEquals("Passcode: 482913", ((TextView) screen.findViewById(R.id.pass_details)).getText().toString());

        pref.setPage(context, "Visitor");
        pref.setVistorName(context, "Ada");
        pref.setMaterial(context, "laptop");
        screen = Robolectric.buildActivity(PrintAPPForm.class).setup().get();
        String pass = ((TextView) screen.findViewById(R.id.pass_details)).getText().toString();
        // Only the first and last lines are checked; the lines between them are left open.
        assertTrue(pass, pass.startsWith("Name: Ada\n") && pass.endsWith("\nMaterial: laptop"));
        screen.onBackPressed();
        assertOpened(screen, MainActivity.class);
    }
}
