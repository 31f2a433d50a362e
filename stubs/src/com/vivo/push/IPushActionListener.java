// Stand-in for the vivo push SDK: result of a push client action; state 0 is success.
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
