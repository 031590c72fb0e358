/*
 * Holds the endpoint URLs the kiosk screens call, most of them built when the class is loaded by
 * appending a path to the shared base address.
 */
package com.welririo.visitor.kiosk;

public class GateEagleAPIs {

    /**
     * The derived URLs copy this value once at class load, so reassigning it later does not change
     * any of them.
     */
    public static String baseURL ="https://kiosk-server.example/beta/visitorVI/restvisitor/v1/";

    public static String Create_visitor_Form1 = baseURL+"Visitor_management/create_visitor";

    public static String Create_visitor_Form2 = baseURL+"Visitor_management/visitor_details";

    public static final String DeptList=baseURL+"Department/getDepartment";

    public static final String DeptbasedContactPerson=baseURL+"Users/getDepartmentIDBasedUsers";

    public static final String Create_visitor_Form3=baseURL+"Visitor_management/visitorMeterial";

    public static final String  Create_visitor_Form4=baseURL+"Visitor_management/visitorsnapshot";

    public static final String GetVisitorDetails=baseURL + "Visitor_management/visitorDetails";

    public static String SETPasscode = baseURL+"Visitor_management/passcodeGenerate";

    public static String VerifyPasscode = baseURL+"Visitor_management/verification_passcode";

    public static String ADD_VISITORS = baseURL+"Visitor_management/additional_user";

    /**
     * Ends with "?" so callers can append query parameters directly.
     */
    public static String VehicleCategory = baseURL+"Vehicle_category/get_vehicle_category?";

    public static String Create_visitor_Form5 = baseURL+"Visitor_management/visitor_vehicle";


    public static String loadAdditionalVisitors = baseURL + "Visitor_management/additional_user";

    /**
     * Written out in full rather than built from baseURL, so it stays the same if baseURL is
     * edited.
     */
    public static String deleteAdditionalVisitors = "https://kiosk-server.example/beta/visitorVI/restvisitor/v1/Visitor_management/additionalUser";

    public static String loadVisitors = baseURL+"Visitor_management/visitorDetailsmobileBased";

}
