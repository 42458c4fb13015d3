/*
 * Callback interface receiving integer state values and a separate reset notification.
 */
package app.base;

public interface StateListener {

    void onState(int state);

    void onReset();

}
