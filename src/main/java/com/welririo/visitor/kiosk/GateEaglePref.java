/*
 * Keeps the visitor registration data entered across the kiosk screens in the app's default
 * SharedPreferences, one string or boolean per key, so later screens and requests can read what
 * earlier ones saved. Each setter writes one key and commits synchronously, and each getter reads
 * the same key back. The class has no fields, so any instance, including one made with new,
 * reaches the same stored data through the Context it is given. When a key was never written, most
 * getters return the key name itself, the passcode getter returns an empty string and the load
 * getter returns true. A stored value stays until another call overwrites it.
 */
package com.welririo.visitor.kiosk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Extends Application but works only through the Context passed to each method, so it needs no
 * application lifecycle to function.
 */
public class GateEaglePref extends Application {

    /**
     * commit() writes to disk before returning and runs on the caller's thread, so a getter called
     * right afterwards on any screen sees the new value.
     */
    public void setVistorName(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("vistorname", value);
        editor.commit();

    }
    public String getVisitorName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Never returns null: before setVistorName has run this yields the literal "vistorname",
        // so code that tests for an unset name must compare against that literal rather than null
        // or empty.
        return prefs.getString("vistorname", "vistorname");
    }

    /**
     * Stores the mobile number exactly as given, as text, with no check on its format.
     */
    public void setVistorMobileNumber(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("vistormobilenumber", value);
        editor.commit();

    }
    public String getVisitorMobileNumber(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the key name "vistormobilenumber", the same unset convention as the name.
        return prefs.getString("vistormobilenumber", "vistormobilenumber");
    }

    public void setVistorEmailID(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("vistoremailid", value);
        editor.commit();

    }
    public String getVisitorEmailID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("vistoremailid", "vistoremailid");
    }

    public void setVistorAddressorCompany(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        // The key "addressorcompany" is shared by this setter and its getter; renaming it in only
        // one of them makes the getter return its fallback.
        editor.putString("addressorcompany", value);
        editor.commit();

    }
    public String getVisitorAddressorCompany(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("addressorcompany", "addressorcompany");
    }


    /**
     * The ID is stored as a string in whatever form it is passed, replacing the previously stored
     * value.
     */
    public void setVistorID(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitorID", value);
        editor.commit();

    }
    public String getVisitorID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitorID", "visitorID");
    }

    /**
     * The count is kept as a string, so readers must parse it, and the unset fallback
     * "noofvisitors" is not a number.
     */
    public void setNoofVistors(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("noofvisitors", value);
        editor.commit();

    }
    public String getNoofVisitors(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("noofvisitors", "noofvisitors");
    }


    /**
     * The matching getter, getDeptID, comes further down, after the appointment and vehicle
     * accessors; both use the key "DeptID".
     */
    public void setDeptID(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("DeptID", value);
        editor.commit();

    }
    /**
     * Reads the value written by setAppointmentID just below; if it was never set this returns
     * "AppointmentID".
     */
    public String getAppointmentID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("AppointmentID", "AppointmentID");
    }

    public void setAppointmentID(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AppointmentID", value);
        editor.commit();

    }

    /**
     * Same pattern for "VehicleID": the getter comes before its setter, and the fallback is the
     * key string.
     */
    public String getVehicleID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("VehicleID", "VehicleID");
    }

    public void setVehicleID(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("VehicleID", value);
        editor.commit();

    }

    /**
     * Reads the key written by setDeptID earlier in the class.
     */
    public String getDeptID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("DeptID", "DeptID");
    }


    public void setContactPersonName(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("contactpersonname", value);
        editor.commit();

    }
    /**
     * If no contact person was stored, this returns the literal "contactpersonname".
     */
    public String getContactPersonName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("contactpersonname", "contactpersonname");
    }

    public void setPurpose(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("purpose", value);
        editor.commit();

    }
    public String getPurpose(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("purpose", "purpose");
    }

    /**
     * The flag is kept as a string rather than a boolean, so readers compare text; unset yields
     * "ismaterial".
     */
    public void setIsMaterial(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ismaterial", value);
        editor.commit();

    }
    public String getIsMaterial(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("ismaterial", "ismaterial");
    }

    public void setMaterial(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("material", value);
        editor.commit();

    }
    /**
     * Returns whatever material text was last stored, or "material" if none was.
     */
    public String getMaterial(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("material", "material");
    }

    /**
     * Visitors one to four each have a name key and a mobile key; these accessors differ only in
     * their key strings.
     */
    public void setVisitorOneName(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitoronename", value);
        editor.commit();

    }
    public String getVisitorOneName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitoronename", "visitoronename");
    }

    public void setVisitorOneMobile(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitoronemobile", value);
        editor.commit();

    }
    public String getVisitorOneMobile(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitoronemobile", "visitoronemobile");
    }

    public void setVisitorTwoName(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitortwoname", value);
        editor.commit();

    }
    public String getVisitorTwoName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitortwoname", "visitortwoname");
    }

    public void setVisitorTwoMobile(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitortwomobile", value);
        editor.commit();

    }
    public String getVisitorTwoMobile(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitortwomobile", "visitortwomobile");
    }


    /**
     * The key is spelled "visitortthreename", and the getter below uses the identical spelling;
     * any change must be made in both places.
     */
    public void setVisitorThreeName(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitortthreename", value);
        editor.commit();

    }
    public String getVisitorThreeName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitortthreename", "visitortthreename");
    }

    public void setVisitorThreeMobile(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitortthreemobile", value);
        editor.commit();

    }
    public String getVisitorThreeMobile(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitortthreemobile", "visitortthreemobile");
    }

    /**
     * The visitor-four keys begin with "visitortfour" and match exactly between this setter and
     * its getter.
     */
    public void setVisitorFourName(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitortfourname", value);
        editor.commit();

    }
    public String getVisitorFourName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitortfourname", "visitortfourname");
    }

    public void setVisitorFourMobile(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("visitortfourmobile", value);
        editor.commit();

    }
    public String getVisitorFourMobile(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("visitortfourmobile", "visitortfourmobile");
    }

    /**
     * Holds the whole image as Base64 text in a single preference entry, so the entry grows with
     * the image and each commit rewrites the preferences file with it.
     */
    public void setBase64Image(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("base64img", value);
        editor.commit();

    }
    public String getBase64Image(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // If unset, this returns the literal "base64img" rather than an empty string.
        return prefs.getString("base64img", "base64img");
    }

    /**
     * HaveAppointment stores the passcode here once the server accepts it.
     */
    public void setPasscode(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("passcode", value);
        editor.commit();

    }
    public String getPasscode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike most getters, the fallback is an empty string, so an unset passcode can be
        // detected with isEmpty().
        return prefs.getString("passcode", "");
    }

    /**
     * Records which screen the flow came from; HaveAppointment stores "HaveApp" here before it
     * opens the print form.
     */
    public void setPage(Context mcontext, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("page", value);
        editor.commit();

    }
    public String getPage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("page", "page");
    }

    /**
     * Takes a boxed Boolean, so passing null makes the unboxing for putBoolean throw a
     * NullPointerException before anything is written.
     */
    public void setLoad(Context mcontext, Boolean value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("load", value);
        editor.commit();

    }
    public boolean getLoad(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when never set, which is also the value HaveAppointment writes after a
        // successful passcode check.
        return prefs.getBoolean("load", true);
    }



}
