package obribex.leadershipclinic;

import org.junit.Test;

/**
 * The app's start: mvn test -Dtest=Start launches SplashScreen under Robolectric against the
 * stubs/ server and prints the screen it lands on.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        System.out.println("Server stub at " + server.url("") + "; SplashScreen opened "
                + launch().getComponent().getClassName());
    }
}
