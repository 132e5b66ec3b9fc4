package com.ij.wilu.app.begin;

import android.os.Bundle;

import com.ij.wilu.R;

/**
 * A fragment where user can insert a numeric password (pin).
 */
public final class PinEntryFragment extends PinPadFragment {

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        
        a(true);
    }
    
    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        
        setTitle(a(2131492914));
    }
    
    @Override
    protected final void onPinComplete() {
        super.onPinComplete();
        // Go to PinConfirmFragment2 if the length of the pin is 4 chars
        if (getPin().length() == 4) {
            h().b()
                    .a()
                    .b(R.id.fragment_container,
                            PinConfirmFragment2.newInstance(getPin()))
                    .a((String) null)
                    .a();
        }
    }
    
    @Override
    protected final void updateIndicators(String pin) {
        super.updateIndicators(pin);
    
        // If the pin isn't 4 chars long, then reset the background animation
        if (pin.length() != 4) {
            getDeleteButton().setAnimation(null);
        } else {
            // Set background color by animation
            com.c.a.H colorAnimation = com.c.a.n
                    .a(getDeleteButton(),
                            "backgroundColor",
                            new int[] {
                                    i().getColor(2131165268),
                                    i().getColor(2131165269) });
            colorAnimation.a(2000L);
            colorAnimation.a(new com.c.a.d());
            colorAnimation.a(-1);
            colorAnimation.b(
                    2);
            colorAnimation.a();
        }
    }
}
