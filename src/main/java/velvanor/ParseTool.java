/*
 * Command-line tool typed to Parse. Run keeps only the TypedToolParams arguments and validates
 * them, then throws the exception AdUtils builds from the result, so run never returns normally.
 */
package velvanor;

import ads.helpers.AdUtils;
import opennlp.tools.cmdline.AbstractTypedParamTool;
import opennlp.tools.cmdline.ArgumentParser;
import opennlp.tools.parser.Parse;

public abstract class ParseTool extends AbstractTypedParamTool {
    public ParseTool() {
        super(Parse.class, TypedToolParams.class);
    }

    @Override
    public final void run(String format, String[] args) {
        throw AdUtils.newClassCastException(validateAndParseParams(ArgumentParser.filter(args, TypedToolParams.class), TypedToolParams.class));
    }
}
