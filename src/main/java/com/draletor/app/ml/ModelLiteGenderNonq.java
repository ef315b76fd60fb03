/*
 * Wraps a TensorFlow Lite model loaded from the asset file model_lite_gender_nonq.tflite. A
 * newInstance overload opens it, process runs one inference from a single input buffer into a
 * newly allocated FLOAT32 output buffer, and close releases the model. One Model is held for the
 * wrapper's lifetime, so calls to process belong between newInstance and close.
 */
package com.draletor.app.ml;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.metadata.MetadataExtractor;
import org.tensorflow.lite.support.model.Model;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class ModelLiteGenderNonq {
  private final Model model;

  private ModelLiteGenderNonq(@NonNull Context context, @NonNull Model.Options options) throws IOException {
    // Model.createModel reads the named file from the app's assets; an IOException here propagates
    // out of both newInstance overloads.
    model = Model.createModel(context, "model_lite_gender_nonq.tflite", options);

    // Reads the model's embedded metadata; the result itself is not kept.
    new MetadataExtractor(model.getData());
  }

  @NonNull
  public static ModelLiteGenderNonq newInstance(@NonNull Context context) throws IOException {
    // Uses default options from an empty builder; the other overload lets the caller pick settings
    // such as device or thread count.
    return new ModelLiteGenderNonq(context, new Model.Options.Builder().build());
  }

  @NonNull
  public static ModelLiteGenderNonq newInstance(@NonNull Context context,
      @NonNull Model.Options options) throws IOException {
    return new ModelLiteGenderNonq(context, options);
  }

  @SuppressWarnings({"arraycast","unchecked"})
  @NonNull
  public Outputs process(@NonNull TensorBuffer input_0) {
    // A new Outputs is allocated on every call, so the result of one call is not overwritten by
    // the next.
    Outputs outputs = new Outputs(model);
    // The input buffer is passed as input 0; its shape and data type must match the model's input
    // tensor.
    model.run(new Object[] {input_0.getBuffer()}, outputs.getBuffer());
    return outputs;
  }

  public void close() {
    model.close();
  }

  public class Outputs {
    private TensorBuffer outputFeature0;

    private Outputs(Model model) {
      // Size comes from output tensor 0, so a shape such as [1, 2] gives room for 2 floats; the
      // type is always FLOAT32.
      outputFeature0 = TensorBuffer.createFixedSize(model.getOutputTensorShape(0), DataType.FLOAT32);
    }

    @NonNull
    public TensorBuffer getOutputFeature0AsTensorBuffer() {
      return outputFeature0;
    }

    @NonNull
    private Map<Integer, Object> getBuffer() {
      Map<Integer, Object> outputs = new HashMap<>();
      outputs.put(0, outputFeature0.getBuffer());
      return outputs;
    }
  }
}
