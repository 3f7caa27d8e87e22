// Stand-in for androidx.room:room-rxjava2's EmptyResultSetException, which no registry reachable here
// serves: the exception Room's Rx queries raise when a query that must return a row returns none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
