package app.proto

class Interpolations {

    companion object {

        /**
         * 插值函数
         * @param t 比例
         * @param v0 初始值
         * @param v1 目标值
         */
        fun interpolate(t: Float, v0: Float, v1: Float): Float {
            // Linear blend: t 0 gives v0, t 1 gives v1; t 0.5 with 10 and 30 gives 20. t is not
            // clamped, so values outside 0 to 1 extrapolate.
            return v0 + t * (v1 - v0)
        }

    }

}
