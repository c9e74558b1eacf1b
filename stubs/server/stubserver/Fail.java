// Stand-in for the app's web service: thrown by a handler, answered as the failure envelope.
package stubserver;

public class Fail extends RuntimeException {

    public Fail(String message) {
        super(message);
    }
}
