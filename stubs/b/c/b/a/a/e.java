package b.c.b.a.a;

/**
 * Stand-in for the ad service's ad request: a plain replacement that lets the project's code run
 * here. It carries nothing; e.a_2 is its builder.
 */
public class e {

    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
