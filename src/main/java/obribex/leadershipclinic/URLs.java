package obribex.leadershipclinic;

public class URLs {

    /**
     * Registration endpoint. It is a non-final static, so any class can reassign it at runtime.
     */
    public static String URL_REGISTER = "https://www.training-portal.example/mobileApp/registration.php";

}
