/* Stand-in for the billing SDK's native library libmegjb, which can't be had here:
   it only has to load, so that CmgameApplication starts. */
int megjb_stub;
