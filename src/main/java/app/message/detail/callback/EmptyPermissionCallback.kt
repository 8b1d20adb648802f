/*
 * Accepts the EasyFloat permission result and does nothing with it.
 */
package app.message.detail.callback

import com.lzf.easyfloat.interfaces.OnPermissionResult

class EmptyPermissionCallback: OnPermissionResult {
    override fun permissionResult(isOpen: Boolean) {
    }
}
