/*
 * Declares an interface with no members, implemented by DefaultExecutorProvider.
 */
package app.concurrent;

public interface ExecutorProvider {


}
