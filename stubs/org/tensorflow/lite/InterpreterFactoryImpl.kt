// Stand-in for the TensorFlow Lite runtime's InterpreterFactoryImpl (org.tensorflow:tensorflow-lite,
// whose natives are Android-ABI only); InterpreterApi.create finds this class by name. Its plain
// interpreter gives tensors the model's shapes and, on run, writes two float scores: the shares of the
// first and second half of the input float values' sum, s1/(s1+s2) and s2/(s1+s2) (0.5 each when
// both are 0). Members that nothing in the app reaches throw UnsupportedOperationException.
package org.tensorflow.lite

import java.io.File
import java.nio.ByteBuffer
import org.tensorflow.lite.nnapi.NnApiDelegate
import org.tensorflow.lite.support.metadata.MetadataExtractor

private fun unsupported(): Nothing = throw UnsupportedOperationException("not in the TFLite stand-in")

class InterpreterFactoryImpl : InterpreterFactoryApi {
    override fun create(byteBuffer: ByteBuffer, options: InterpreterApi.Options): InterpreterApi =
        ShareInterpreter(MetadataExtractor(byteBuffer.duplicate()))

    override fun create(modelFile: File, options: InterpreterApi.Options): InterpreterApi = unsupported()
    override fun runtimeVersion() = "2.13.0-stand-in"
    override fun schemaVersion() = "3"
    override fun createNnApiDelegateImpl(options: NnApiDelegate.Options): NnApiDelegate.PrivateInterface = unsupported()

    private class ShapeTensor(private val shape: IntArray) : Tensor {
        override fun shape() = shape
        override fun dataType() = DataType.FLOAT32 // run() reads and writes float32 only
        override fun numDimensions() = unsupported()
        override fun numBytes() = unsupported()
        override fun numElements() = unsupported()
        override fun shapeSignature() = unsupported()
        override fun index() = unsupported()
        override fun name() = unsupported()
        override fun quantizationParams() = unsupported()
        override fun asReadOnlyBuffer() = unsupported()
    }

    private class ShareInterpreter(model: MetadataExtractor) : InterpreterApi {
        private val input = ShapeTensor(model.getInputTensorShape(0))
        private val output = ShapeTensor(model.getOutputTensorShape(0))

        override fun run(input: Any, output: Any) = runForMultipleInputsOutputs(arrayOf(input), mapOf(0 to output))

        override fun runForMultipleInputsOutputs(inputs: Array<Any>, outputs: Map<Int, Any>) {
            // Absolute reads and writes keep the buffers' positions and byte order.
            val values = inputs[0] as ByteBuffer
            val count = values.limit() / 4
            var s1 = 0.0
            var s2 = 0.0
            for (i in 0 until count) if (i < count / 2) s1 += values.getFloat(i * 4) else s2 += values.getFloat(i * 4)
            val sum = s1 + s2
            val scores = outputs.getValue(0) as ByteBuffer
            scores.putFloat(0, if (sum == 0.0) 0.5f else (s1 / sum).toFloat())
            scores.putFloat(4, if (sum == 0.0) 0.5f else (s2 / sum).toFloat())
        }

        override fun getInputTensor(inputIndex: Int): Tensor = input
        override fun getOutputTensor(outputIndex: Int): Tensor = output
        override fun close() {}
        override fun allocateTensors() = unsupported()
        override fun resizeInput(idx: Int, dims: IntArray) = unsupported()
        override fun resizeInput(idx: Int, dims: IntArray, strict: Boolean) = unsupported()
        override fun getInputTensorCount() = unsupported()
        override fun getInputIndex(opName: String) = unsupported()
        override fun getOutputTensorCount() = unsupported()
        override fun getOutputIndex(opName: String) = unsupported()
        override fun getLastNativeInferenceDurationNanoseconds() = unsupported()
    }
}
