/*
 * Wraps a single text string handed in at construction.
 */
package com.normevio.ui.demand.dashboard;

public class PropositionInformationDisplay {

    public String text;

    public PropositionInformationDisplay(String infoText) {
        text = infoText;
    }
}
