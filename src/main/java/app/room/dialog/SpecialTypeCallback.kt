package app.room.dialog

/**
 * 特殊类型回调接口
 */
interface SpecialTypeCallback {
    /**
     * @param type 特殊类型
     */
    fun onTypeSelected(type: String)
}
