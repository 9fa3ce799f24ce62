/* Stand-in for the Advista SDK's native library libadvista.so, which the tree does not hold.
 * AdvistaSdk.init only loads it (System.loadLibrary("advista"); no native method is declared),
 * so the build compiles this empty library into target/native, on the tests' library path. */
int advista_stand_in;
