package res;

/**
 * Activity transition animation ids; each field holds an R.anim value.
 */
public abstract class TransitionAnims {

    public static int closeEnter = R.anim.close_enter;
    public static int closeExit = R.anim.close_exit;
    public static int openEnter = R.anim.open_enter;
    public static int openExit = R.anim.open_exit;
}
