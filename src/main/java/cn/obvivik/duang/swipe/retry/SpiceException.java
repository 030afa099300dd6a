/*
 * Checked exception with no message or cause, made through its single no-argument constructor.
 */
package cn.obvivik.duang.swipe.retry;

public class SpiceException extends Exception {

    private static final long serialVersionUID = 4494147890739338461L;

    public SpiceException() {
        super();
    }

}
