/*
 * Same wrapper as the non-q variant but loads model_lite_gender_q.tflite. Factory methods open the
 * asset, process feeds one input buffer and returns a newly allocated FLOAT32 buffer for output 0,
 * and close frees the model. The Model is shared by every process call, so none should follow
 * close.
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

public final class ModelLiteGenderQ {
  private final Model model;

  private ModelLiteGenderQ(@NonNull Context context, @NonNull Model.Options options) throws IOException {
    // Throws IOException when the asset can't be opened, which both newInstance overloads pass on
    // to the caller.
    model = Model.createModel(context, "model_lite_gender_q.tflite", options);

    // Reads the model's embedded metadata; the result itself is not kept.
    new MetadataExtractor(model.getData());
  }

  @NonNull
  public static ModelLiteGenderQ newInstance(@NonNull Context context) throws IOException {
    // Default options are built from an empty builder.
    return new ModelLiteGenderQ(context, new Model.Options.Builder().build());
  }

  @NonNull
  public static ModelLiteGenderQ newInstance(@NonNull Context context,
      @NonNull Model.Options options) throws IOException {
    return new ModelLiteGenderQ(context, options);
  }

  @SuppressWarnings({"arraycast","unchecked"})
  @NonNull
  public Outputs process(@NonNull TensorBuffer input_0) {
    // Each call gets its own Outputs, so earlier results stay valid after later calls.
    Outputs outputs = new Outputs(model);
    // Output 0 is written through the map from Outputs.getBuffer into outputFeature0's backing
    // buffer.
    model.run(new Object[] {input_0.getBuffer()}, outputs.getBuffer());
    return outputs;
  }

  public void close() {
    model.close();
  }

  public class Outputs {
    private TensorBuffer outputFeature0;

    private Outputs(Model model) {
      // The output type is fixed at FLOAT32 and the size follows output tensor 0's shape.
      outputFeature0 = TensorBuffer.createFixedSize(model.getOutputTensorShape(0), DataType.FLOAT32);
    }

    @NonNull
    public TensorBuffer getOutputFeature0AsTensorBuffer() {
      return outputFeature0;
    }

    @NonNull
    private Map<Integer, Object> getBuffer() {
      Map<Integer, Object> outputs = new HashMap<>();
      // Key 0 is the output tensor index that model.run fills.
      outputs.put(0, outputFeature0.getBuffer());
      return outputs;
    }
  }
}
