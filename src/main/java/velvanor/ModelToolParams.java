/*
 * Adds model file and language accessors to the basic training parameters.
 */
package velvanor;

import java.io.File;

import opennlp.tools.cmdline.params.BasicTrainingParams;

public interface ModelToolParams extends BasicTrainingParams {
 File getModelFile();

 String getLanguage();
}
