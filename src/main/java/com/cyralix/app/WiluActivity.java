package com.cyralix.app;

import android.support.v7.a.d;

public class WiluActivity extends d {}
