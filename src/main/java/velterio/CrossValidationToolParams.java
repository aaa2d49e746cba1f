/*
 * Combines OpenNLP basic training, cross-validation and detailed F-measure evaluator parameters
 * into one interface.
 */
package velterio;

import opennlp.tools.cmdline.params.BasicTrainingParams;
import opennlp.tools.cmdline.params.CVParams;
import opennlp.tools.cmdline.params.DetailedFMeasureEvaluatorParams;

public interface CrossValidationToolParams extends BasicTrainingParams,
    CVParams, DetailedFMeasureEvaluatorParams {
}
