/*
 * Fixes ResultCallback's result type to Boolean for the alive poll.
 */
package zenvario;

import base.ResultCallback;

public interface AliveResultCallback extends ResultCallback<Boolean> {
}
