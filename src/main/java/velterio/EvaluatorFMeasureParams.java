/*
 * Combines OpenNLP evaluator and detailed F-measure evaluator parameters in one interface.
 */
package velterio;

import opennlp.tools.cmdline.params.DetailedFMeasureEvaluatorParams;
import opennlp.tools.cmdline.params.EvaluatorParams;

public interface EvaluatorFMeasureParams extends EvaluatorParams, DetailedFMeasureEvaluatorParams {

}
