/*
 * Holds the server endpoints the app posts to; registration, address lookup, enquiry and course
 * sync each read one of these public static strings.
 */
package obribex.leadershipclinic;

public class URLs {

    public static String URL_REGISTER = "https://www.training-portal.example/mobileApp/registration.php";
    public static String URL_CHECK_EXISTANCE = "https://www.training-portal.example/mobileApp/checkExistance.php";
    public static String URL_SEND_ENQUIRY = "https://www.training-portal.example/mobileApp/sendEnquiry.php";
    public static String URL_GET_SYNC = "https://www.training-portal.example/mobileApp/getSync.php";

}
