package res;

/**
 * Animation ids; each field holds an R.anim value.
 */
public abstract class Anims {

    public static int cartBadge = R.anim.cart_badge;
    public static int fragmentEnter = R.anim.fragment_enter;
    public static int fragmentExit = R.anim.fragment_exit;
}
