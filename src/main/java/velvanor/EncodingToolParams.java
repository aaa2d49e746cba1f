/*
 * Combines model, training and encoding options into one command-line parameter set.
 */
package velvanor;

import opennlp.tools.cmdline.params.EncodingParameter;
import opennlp.tools.cmdline.params.TrainingToolParams;

public interface EncodingToolParams extends ModelToolParams, TrainingToolParams, EncodingParameter{}
