/*
 * Tracks device attitude as a 3x3 matrix with a Kalman-style filter driven by three sensor
 * updates. updateGyro moves the attitude forward by the gyro reading times the sample interval and
 * grows the covariance. The first updateAccel sets the attitude from gravity, and later ones
 * correct tilt. updateMagnetic does nothing until then; its first call snaps heading to north, and
 * later calls apply filtered corrections. The update methods and alignHeading are synchronized but
 * the getters are not, and many scratch matrices plus one output buffer are reused on every call.
 */
package app.proto;

public class OrientationTracker {
    private static final String TAG = "OrientationEKF";
    private Vector3 accel;      // 测量残差（预测值与测量值之间的旋转向量）
    private Vector3 measuredAccel;   // 当前测量值（加速度计读数或处理后的磁力计读数）
    private Vector3 tmpVector1;      // 临时向量
    private Vector3 gyro;            // 陀螺仪读数乘以 -dt
    private Vector3 correction;      // 校正矢量
    private Vector3 gravityRef;     // 重力参考向量
    private Vector3 northRef;        // 指北参考向量
    private final Vector3 gyroInput; // 最近传入的陀螺仪读数
    /**
     * hasDt, dtReady, dtAverage and sampleCount are kept only by updateDtAverage, and reset()
     * leaves them as they are.
     */
    private boolean hasDt;           // true 表示 dtAverage 已有初值
    private boolean dtReady;         // 为 true 时，间隔过大的采样使用 dtAverage 作为间隔
    private float dtAverage;
    private int sampleCount;
    private Matrix3 tmpRotation1;    // 临时矩阵
    private Matrix3 tmpRotation2; 
    private Vector3 spinVector;      // 陀螺仪旋转向量
    private Matrix3 rotationStep;  // 一次旋转矩阵
    private Matrix3 tmpMatrix1;    
    private Matrix3 scaledGyroNoise;
    private Matrix3 gyroDirection; 
    private Matrix3 tmpVector2;
    private Matrix3 tmpVector3;
    private Matrix3 tmpMatrix2;
    private Matrix3 tmpMatrix3;
    private Vector3 tmpVector4;
    private Vector3 tmpVector5;   
    private Vector3 perturbed;    // 扰动向量
    private Vector3 tmpVector6;
    private Vector3 tmpVector7;
    private Vector3 perturbedGyro;    // 扰动向量
    private Vector3 tmpVector8;
    private Vector3 tmpVector9;
    private Matrix3 perturbedDir;
    private Matrix3 tmpVector10;
    private Matrix3 tmpVector11;
    private Matrix3 tmpVector13;
    private Matrix3 tmpMatrix4;
    private Matrix3 tmpMatrix5;
    private Matrix3 tmpMatrix6;
    private Matrix3 tmpMatrix7;
    private Matrix3 tmpVector12;
    /**
     * One 16-element buffer is returned by every matrix getter, so each call overwrites the array
     * an earlier call handed out.
     */
    private double[] matrixBuffer;
    private Matrix3 attitude;      // 姿态矩阵
    private Matrix3 deltaRotation; // delta 旋转矩阵
    private Matrix3 covariance;    // 估算误差协方差矩阵
    private Matrix3 gyroNoise;     // 陀螺仪噪声估算矩阵
    private Matrix3 accelNoise;
    private Matrix3 measurementNoise; // 测量噪声估算矩阵
    private Matrix3 kalmanGain;    // kalman 增益
    /**
     * Holds the finite-difference Jacobian: column i is the residual change for a 1e-7 rotation
     * about axis i.
     */
    private Matrix3 innovation;
    private Matrix3 tmpCovariance;
    private boolean initialized;  // 是否初始化完成
    private long lastTimestamp;
    /**
     * Despite its name, set only by the first updateMagnetic call after initialization.
     */
    private boolean accelReady;
    private static final float NS_TO_S = 1.0E-9F;
    private static final double BASE_GAIN = 0.75D;
    private static final double MAX_GAIN = 7.0D;
    /**
     * Moving average of the change in the measured angle, used by updateMeasurementNoise to scale
     * measurementNoise; reset() does not clear these two.
     */
    private double lastAngle = 0.0D;
    private double angleRateAvg = 0.0D;

    public OrientationTracker() {
        this.matrixBuffer = new double[16];
        this.attitude = new Matrix3();
        this.deltaRotation = new Matrix3();
        this.covariance = new Matrix3();
        this.gyroNoise = new Matrix3();
        this.accelNoise = new Matrix3();
        this.measurementNoise = new Matrix3();
        this.kalmanGain = new Matrix3();
        this.innovation = new Matrix3();
        this.tmpCovariance = new Matrix3();
        this.accel = new Vector3();
        this.measuredAccel = new Vector3();
        this.tmpVector1 = new Vector3();
        this.gyro = new Vector3();
        this.correction = new Vector3();
        this.gravityRef = new Vector3();
        this.northRef = new Vector3();
        this.gyroInput = new Vector3();
        this.hasDt = false;
        this.dtReady = false;
        this.tmpRotation1 = new Matrix3();
        this.tmpRotation2 = new Matrix3();
        this.spinVector = new Vector3();
        this.rotationStep = new Matrix3();
        this.tmpMatrix1 = new Matrix3();
        this.scaledGyroNoise = new Matrix3();
        this.gyroDirection = new Matrix3();
        this.tmpVector2 = new Matrix3();
        this.tmpVector3 = new Matrix3();
        this.tmpMatrix2 = new Matrix3();
        this.tmpMatrix3 = new Matrix3();
        this.tmpVector4 = new Vector3();
        this.tmpVector5 = new Vector3();
        this.perturbed = new Vector3();
        this.tmpVector6 = new Vector3();
        this.tmpVector7 = new Vector3();
        this.perturbedGyro = new Vector3();
        this.tmpVector8 = new Vector3();
        this.tmpVector9 = new Vector3();
        this.perturbedDir = new Matrix3();
        this.tmpVector10 = new Matrix3();
        this.tmpVector11 = new Matrix3();
        this.tmpVector13 = new Matrix3();
        this.tmpMatrix4 = new Matrix3();
        this.tmpMatrix5 = new Matrix3();
        this.tmpMatrix6 = new Matrix3();
        this.tmpMatrix7 = new Matrix3();
        this.tmpVector12 = new Matrix3();
        this.reset();
    }

    /**
     * Starting diagonals are covariance 25, gyroNoise 1, accelNoise 0.0625 (0.25 squared) and
     * measurementNoise 0.5625 (0.75 squared). Gravity points along +Z at 9.81 and north along +Y.
     * The next updateAccel reinitializes the attitude.
     */
    public void reset() {
        this.lastTimestamp = 0L;
        this.attitude.setIdentity();
        this.deltaRotation.setIdentity();
        this.covariance.setZero();
        this.covariance.setDiagonal(25.0D);
        this.gyroNoise.setZero();
        this.gyroNoise.setDiagonal(1.0D);
        this.accelNoise.setZero();
        this.accelNoise.setDiagonal(0.0625D);
        this.measurementNoise.setZero();
        this.measurementNoise.setDiagonal(0.5625D);
        this.kalmanGain.setZero();
        this.innovation.setZero();
        this.tmpCovariance.setZero();
        this.accel.setZero();
        this.measuredAccel.setZero();
        this.tmpVector1.setZero();
        this.gyro.setZero();
        this.correction.setZero();
        this.gravityRef.set(0.0D, 0.0D, 9.81D);
        this.northRef.set(0.0D, 1.0D, 0.0D);
        this.initialized = false;
        this.accelReady = false;
    }

    /**
     * Same flag as isTracking.
     */
    public boolean isInitialized() {
        return this.initialized;
    }

    // 获取当前航向角，范围 0-360°
    public double getHeading() {
        // Uses the first two entries of row 2 of the attitude; if their horizontal length is below
        // 0.1 the heading is undefined and 0 is returned.
        double northX = this.attitude.get(2, 0);
        double northY = this.attitude.get(2, 1);
        double horizontalNorthProjection = Math.sqrt(northX * northX + northY * northY);

        if(horizontalNorthProjection < 0.1D) {
            return 0.0D;
        }
        // Example: x=0, y=1 gives atan2 of 90°, so -180, wrapped to 180; x=1, y=0 gives 270.
        double heading = -90.0D - Math.atan2(northY, northX) / Math.PI * 180.0D;
        if(heading < 0.0D) {
            heading += 360.0D;
        }
        return heading >= 360.0D ? heading - 360.0D : heading;
    }

    /**
     * Rotates the attitude about Z by the difference between the requested and current heading.
     * For example, current 90 and target 100 gives a 10° (about 0.1745 rad) step, right-multiplied
     * onto the attitude without touching covariance.
     */
    public synchronized void alignHeading(double currentHeading) {
        double currentHeadingDegrees = this.getHeading();              // 当前角度，0-360°
        double deltaHeadingDegrees = currentHeading - currentHeadingDegrees;  // delta 角度
        double deltaHeadingRadians = deltaHeadingDegrees / 180.0D * Math.PI;  // 转换为弧度
        double sinOfDelta = Math.sin(deltaHeadingRadians);
        double cosOfDelta = Math.cos(deltaHeadingRadians);
        double[][] localMatrixDelta = new double[][]{{cosOfDelta, -sinOfDelta, 0.0D}, {sinOfDelta, cosOfDelta, 0.0D}, {0.0D, 0.0D, 1.0D}};

        copyFromArray(localMatrixDelta, this.rotationStep);
        Matrix3.multiply(this.attitude, this.rotationStep, this.attitude);
    }

    /**
     * Returns the shared column-major 4x4 buffer, overwritten by the next matrix getter call.
     */
    public double[] getRotationMatrix() {
        return this.toGlMatrix(this.attitude);
    }

    // 按最近的陀螺仪读数将姿态向前推算 deltaTime 后的矩阵
    public double[] getRotatedMatrix(double deltaTime) {
        // Uses the same -dt sign convention as updateGyro, but writes into scratch matrices so the
        // stored attitude is unchanged.
        this.spinVector.copyFrom(this.gyroInput);   // 陀螺仪读数
        this.spinVector.scale(-deltaTime);
        VectorMath.rotationVectorToMatrix(this.spinVector, this.tmpRotation1);
        Matrix3.multiply(this.tmpRotation1, this.attitude, this.tmpRotation2);
        return this.toGlMatrix(this.tmpRotation2);
    }

    /**
     * Returns the live matrix; changes by the caller alter the filter state.
     */
    public Matrix3 getAttitude() {
        return this.attitude;
    }

    // 将 3x3 数组写入矩阵
    public static void copyFromArray(double[][] matArray9, Matrix3 mat3x3) {
        // These checks run only when assertions are enabled; the copy itself is row-major.
        assert 3 == matArray9.length;
        assert 3 == matArray9[0].length;
        assert 3 == matArray9[1].length;
        assert 3 == matArray9[2].length;

        mat3x3.set(
                matArray9[0][0], matArray9[0][1], matArray9[0][2],
                matArray9[1][0], matArray9[1][1], matArray9[1][2],
                matArray9[2][0], matArray9[2][1], matArray9[2][2]);
    }

    // 返回是否已初始化
    public boolean isTracking() {
        return this.initialized;
    }

    // 返回指北参考是否已经初始化
    public boolean isAccelReady() {
        return this.accelReady;
    }

    /**
     * The first call after reset only records the timestamp and reading. Later calls turn the
     * nanosecond gap into seconds, so 20,000,000 ns gives 0.02 s.
     */
    public synchronized void updateGyro(Vector3 gyroSamples, long timestamp) {
        if(this.lastTimestamp != 0L) { // 非第一次
            float dtTime = (float) (timestamp - this.lastTimestamp) * NS_TO_S;

            // Gaps over 40 ms are not trusted: dtAverage is used once enough samples exist,
            // otherwise 10 ms. Only accepted gaps feed the average.
            if(dtTime > 0.04F) {   // 40ms
                if(this.dtReady) { // 使用平均间隔
                    dtTime = this.dtAverage;
                } else {
                    dtTime = 0.01F;  // 10ms
                }
            } else {
                this.updateDtAverage(dtTime);
            }

            // attitude update
            this.gyro.copyFrom(gyroSamples);          // 陀螺仪响应
            this.gyro.scale(-dtTime);
            VectorMath.rotationVectorToMatrix(this.gyro, this.deltaRotation);
            Matrix3.multiply(this.deltaRotation, this.attitude, this.attitude);
            this.symmetrizeCovariance();              // 更新 covariance 矩阵

            // update estimation error covariance
            this.scaledGyroNoise.copyFrom(this.gyroNoise);
            // Process noise grows with dt squared: at dt 0.01 and gyroNoise 1 the diagonal gains
            // 1e-4 per step.
            this.scaledGyroNoise.scale(dtTime * dtTime);
            this.covariance.add(this.scaledGyroNoise);
        }

        this.lastTimestamp = timestamp;
        // Stored for getRotatedMatrix's extrapolation.
        this.gyroInput.copyFrom(gyroSamples);
    }

    private void updateMeasurementNoise(double angle) {
        double angleDelta = Math.abs(angle - this.lastAngle);
        this.lastAngle = angle;
        // Half-and-half moving average of the angle change, mapped linearly to a gain between 0.75
        // and a cap of 7. An average of 0 gives 0.75, so the diagonal is 0.5625; 0.15 or more
        // gives 7, so 49.
        this.angleRateAvg = angleDelta * 0.5D + this.angleRateAvg * 0.5D;
        double gain = Math.min(7.0D, this.angleRateAvg / 0.15D * 6.25D + 0.75D);

        this.measurementNoise.setDiagonal(gain * gain);
    }

    // 加速度计 测量更新
    public synchronized void updateAccel(Vector3 accelSamples, long timestamp) {
        // 测量噪声协方差
        this.measuredAccel.copyFrom(accelSamples);
        // Noise is adapted on every reading, including the first one that only initializes.
        this.updateMeasurementNoise(this.measuredAccel.getAngle());

        if(this.initialized) {
            // 计算引力
            this.predictGravity(this.attitude, this.accel);

            int i;

            for(i = 0; i < 3; ++i) {
                this.perturbed.setZero();
                // A 1e-7 rotation per axis is undone by the 1e7 scale, so each column approximates
                // (residual - perturbed residual) / 1e-7.
                this.perturbed.setComponent(i, 1.0E-7D);
                VectorMath.rotationVectorToMatrix(this.perturbed, this.gyroDirection);
                Matrix3.multiply(this.gyroDirection, this.attitude, this.tmpVector2);
                this.predictGravity(this.tmpVector2, this.tmpVector4);
                Vector3.subtract(this.accel, this.tmpVector4, this.tmpVector5);
                this.tmpVector5.scale(1.0E7D);
                this.innovation.setColumn(i, this.tmpVector5);
            }

            // 计算 kalman 增益
            this.innovation.transposeFrom(this.tmpVector3);
            Matrix3.multiply(this.covariance, this.tmpVector3, this.tmpMatrix2);
            Matrix3.multiply(this.innovation, this.tmpMatrix2, this.tmpMatrix3);
            Matrix3.multiplyTransposeB(this.tmpMatrix3, this.measurementNoise, this.kalmanGain);
            this.kalmanGain.assignFrom(this.tmpVector3);

            // 对角度进行校正
            this.innovation.transposeFrom(this.tmpMatrix2);
            Matrix3.multiply(this.tmpMatrix2, this.tmpVector3, this.tmpMatrix3);
            // tmpCovariance acts as the gain: it maps the residual to a correction rotation, and
            // covariance becomes (I - gain·Jacobian)·covariance.
            Matrix3.multiply(this.covariance, this.tmpMatrix3, this.tmpCovariance);
            Matrix3.multiplyVector(this.tmpCovariance, this.accel, this.correction);
            Matrix3.multiply(this.tmpCovariance, this.innovation, this.tmpVector3);
            this.tmpMatrix2.setIdentity();
            this.tmpMatrix2.subtract(this.tmpVector3);
            Matrix3.multiply(this.tmpMatrix2, this.covariance, this.tmpVector3);
            this.covariance.copyFrom(this.tmpVector3);
            VectorMath.rotationVectorToMatrix(this.correction, this.deltaRotation);
            // The correction is applied through deltaRotation so that symmetrizeCovariance rotates
            // the covariance by the same step.
            Matrix3.multiply(this.deltaRotation, this.attitude, this.attitude);
            this.symmetrizeCovariance();
        } else {
            // 对准引力
            VectorMath.outerProduct(this.gravityRef, this.measuredAccel, this.attitude);
            this.initialized = true;
        }
    }

    /**
     * 磁力计测量更新
     */
    public synchronized void updateMagnetic(float[] samples, long timestamp) {
        // Magnetic readings are dropped until updateAccel has initialized the attitude.
        if(this.initialized) {
            // 读数标准化
            this.measuredAccel.set((double) samples[0], (double) samples[1], (double) samples[2]);
            this.measuredAccel.normalize();

            // 取模型 Z 轴向量
            Vector3 zenith = new Vector3();
            this.attitude.getColumn(2, zenith);

            // 借助正交关系，将磁力计读数投影到与 Z 轴垂直的平面
            Vector3.cross(this.measuredAccel, zenith, this.tmpVector6);
            this.tmpVector6.normalize();
            Vector3.cross(zenith, this.tmpVector6, this.tmpVector7);
            this.tmpVector7.normalize();
            // measuredAccel now holds the projected north direction, which predictNorth reads.
            this.measuredAccel.copyFrom(this.tmpVector7);
            int i;

            if(this.accelReady) {
                this.predictNorth(this.attitude, this.accel);

                for(i = 0; i < 3; ++i) {
                    this.perturbedGyro.setZero();
                    this.perturbedGyro.setComponent(i, 1.0E-7D);
                    VectorMath.rotationVectorToMatrix(this.perturbedGyro, this.perturbedDir);
                    Matrix3.multiply(this.perturbedDir, this.attitude, this.tmpVector10);
                    this.predictNorth(this.tmpVector10, this.tmpVector8);
                    Vector3.subtract(this.accel, this.tmpVector8, this.tmpVector9);
                    this.tmpVector9.scale(1.0E7D);
                    this.innovation.setColumn(i, this.tmpVector9);
                }

                // 计算 kalman 增益
                this.innovation.transposeFrom(this.tmpVector11);
                Matrix3.multiply(this.covariance, this.tmpVector11, this.tmpMatrix4);
                Matrix3.multiply(this.innovation, this.tmpMatrix4, this.tmpMatrix5);
                // This path uses accelNoise (0.0625) in place of the adaptive measurementNoise.
                Matrix3.multiplyTransposeB(this.tmpMatrix5, this.accelNoise, this.kalmanGain);
                this.kalmanGain.assignFrom(this.tmpVector11);

                // 更新角度：
                this.innovation.transposeFrom(this.tmpMatrix4);
                Matrix3.multiply(this.tmpMatrix4, this.tmpVector11, this.tmpMatrix5);
                Matrix3.multiply(this.covariance, this.tmpMatrix5, this.tmpCovariance);
                Matrix3.multiplyVector(this.tmpCovariance, this.accel, this.correction);
                Matrix3.multiply(this.tmpCovariance, this.innovation, this.tmpVector11);
                this.tmpMatrix4.setIdentity();
                this.tmpMatrix4.subtract(this.tmpVector11);
                Matrix3.multiply(this.tmpMatrix4, this.covariance, this.tmpVector11);
                this.covariance.copyFrom(this.tmpVector11);
                VectorMath.rotationVectorToMatrix(this.correction, this.deltaRotation);
                Matrix3.multiply(this.deltaRotation, this.attitude, this.tmpVector11);
                this.attitude.copyFrom(this.tmpVector11);
                this.symmetrizeCovariance();
            } else {
                // 指北参考未初始化时，直接对准
                this.predictNorth(this.attitude, this.accel);
                VectorMath.rotationVectorToMatrix(this.accel, this.deltaRotation);
                Matrix3.multiply(this.deltaRotation, this.attitude, this.tmpVector11);
                this.attitude.copyFrom(this.tmpVector11);
                this.symmetrizeCovariance();
                this.accelReady = true;
            }

        }
    }

    private double[] toGlMatrix(Matrix3 mat3) {
        int i;

        for(i = 0; i < 3; ++i) {
            for(int j = 0; j < 3; ++j) {
                // Stores element (row i, column j) at index j*4+i, so the output is column-major;
                // for example (0,1) lands at index 4.
                this.matrixBuffer[j * 4 + i] = mat3.get(i, j);
            }
        }

        // 补齐为 4x4 齐次矩阵
        this.matrixBuffer[3] = 0.0D;
        this.matrixBuffer[7] = 0.0D;
        this.matrixBuffer[11] = 0.0D;
        this.matrixBuffer[12] = 0.0D;
        this.matrixBuffer[13] = 0.0D;
        this.matrixBuffer[14] = 0.0D;
        this.matrixBuffer[15] = 1.0D;
        return this.matrixBuffer;
    }

    /**
     * 计算相邻陀螺仪读数之间的平均间隔时间：
     * 1. 第一次读时记下时间，记录次数为1
     * 2. 之后每次进行平均值加权运算，次数超过10次后将 dtReady 设置为 true
     */
    private void updateDtAverage(float deltaTime) {
        if(!this.hasDt) {
            this.dtAverage = deltaTime;
            this.sampleCount = 1;
            this.hasDt = true;
        } else {
            // Weights 0.95 and about 0.05 form an exponential average. The first sample sets count
            // 1, so dtReady turns on after ten more accepted samples.
            this.dtAverage = 0.95F * this.dtAverage + 0.050000012F * deltaTime;

            if(++this.sampleCount > 10) {
                this.dtReady = true;
            }
        }
    }

    // 更新后的covariance 矩阵
    private void symmetrizeCovariance() {
        // Sets covariance to deltaRotation·covariance·deltaRotationᵀ, moving it into the frame of
        // the step just applied. deltaRotation is then reset to identity so a later call cannot
        // apply the same step twice.
        this.deltaRotation.transposeFrom(this.tmpMatrix6);  // 误差旋转的逆向转换
        Matrix3.multiply(this.covariance, this.tmpMatrix6, this.tmpMatrix7);
        Matrix3.multiply(this.deltaRotation, this.tmpMatrix7, this.covariance);

        // 重置为单位矩阵
        this.deltaRotation.setIdentity();
    }

    /**
     * 计算按 attitude 旋转后的重力参考向量与当前测量值之间的旋转向量
     *
     * @param attitude 姿态矩阵
     * @param result  计算结果
     */
    private void predictGravity(Matrix3 attitude, Vector3 result) {
        // Reads measuredAccel, so it must be set before the call; tmpVector1 is also used by
        // predictNorth.
        Matrix3.multiplyVector(attitude, this.gravityRef, this.tmpVector1);
        VectorMath.outerProduct(this.tmpVector1, this.measuredAccel, this.tmpVector12);
        VectorMath.transformVector(this.tmpVector12, result);
    }

    /**
     * Same pattern as predictGravity, but with northRef and the projected magnetic direction in
     * measuredAccel.
     */
    private void predictNorth(Matrix3 attitude, Vector3 result) {
        Matrix3.multiplyVector(attitude, this.northRef, this.tmpVector1);
        VectorMath.outerProduct(this.tmpVector1, this.measuredAccel, this.tmpVector13);
        VectorMath.transformVector(this.tmpVector13, result);
    }
}
