// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here
// serves: only the members the app calls.
package com.rd.animation.type;

public enum AnimationType { NONE, SLIDE, DROP }
