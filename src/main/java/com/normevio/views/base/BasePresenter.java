package com.normevio.views.base;

import android.os.Bundle;

/**
 * Deprecated lifecycle contract; onSaveInstanceState output is what onCreate receives back as
 * instanceState.
 */
@Deprecated
public interface BasePresenter {

    /**
     * Realiza as operações necessárias quando o presenter é inicializado.
     *
     * @param instanceState Estado da view no momento da criação
     */
    void onCreate(Bundle instanceState);

    /**
     * Realiza as limpezas necessárias.
     */
    void dispose();

    /**
     * Salva no Bundle as informações necessárias do estado atual.
     *
     * @param outState O Bundle onde sera armazenado o estado.
     */
    void onSaveInstanceState(Bundle outState);

}
