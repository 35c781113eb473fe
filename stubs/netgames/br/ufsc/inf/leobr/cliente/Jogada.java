// Stand-in: jogada da biblioteca cliente multiplayer, que nenhum repositório serve.
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Uma jogada atravessa a rede serializada.
 */
public interface Jogada extends Serializable {
}
