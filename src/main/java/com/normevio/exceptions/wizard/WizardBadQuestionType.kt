/*
 * Wizard error whose message holds the bad type and the title of its question.
 */
package com.normevio.exceptions.wizard

class WizardBadQuestionType(type: String, questionTitle: String) :
    WizardException("Wrong type $type, for the question: $questionTitle")
