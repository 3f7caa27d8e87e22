// Stand-in for androidx.customview:customview 1.1's Openable, which no registry reachable here serves
// (the build resolves customview 1.0): the interface drawerlayout's DrawerLayout implements, needed by
// javac to read AppCompatActivity's hierarchy for a Java activity.
package androidx.customview.widget;

public interface Openable {
    boolean isOpen();

    void open();

    void close();
}
