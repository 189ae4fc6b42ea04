// Stand-in for swipe-button 0.8.x (com.ebanx, not served by any registry): called once when the button is activated.
package com.ebanx.swipebtn;

public interface OnActiveListener {
    void onActive();
}
