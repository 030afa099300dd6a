/*
 * Callback from a WiperSwitch that passes the switch itself and its final state.
 */
package cn.obvivik.duang.view.ui;

/**
 * Told when a WiperSwitch is released, with the state it ends in.
 */
public interface SwitchChangeListener {
    void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked);
}
