/*
 * Splits the raw answer on semicolons and keeps the text inside the braces of the resultStatus and
 * result parts; a null answer leaves both fields null.
 */
package com.quanemex.rendalin.alipay;

/**
 * The answer of PayTask.pay, read from its form resultStatus={..};result={..};memo={..}.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result"; with the tests
            // swapped, the status would be filed under result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = valueOf(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = valueOf(resultParam, "result");
            }
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        // Takes the text after key={ up to the part's last brace: for result={ok}, that is
        // substring(8, 10), which gives ok.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
