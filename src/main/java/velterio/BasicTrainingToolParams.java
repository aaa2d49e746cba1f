/*
 * Combines OpenNLP basic training and training-tool parameters in one interface.
 */
package velterio;

import opennlp.tools.cmdline.params.BasicTrainingParams;
import opennlp.tools.cmdline.params.TrainingToolParams;

public interface BasicTrainingToolParams extends BasicTrainingParams, TrainingToolParams {

}
