/*
 * Wizard error whose message holds the bad index and the title of its question.
 */
package com.normevio.exceptions.wizard

class WizardBadQuestionChoiceIndex(index: Int, questionTitle: String) :
    WizardException("Wrong index $index, for the question: $questionTitle")
