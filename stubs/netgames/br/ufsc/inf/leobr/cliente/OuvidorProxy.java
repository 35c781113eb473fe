// Stand-in: ouvinte da biblioteca cliente multiplayer, que nenhum repositório serve.
package br.ufsc.inf.leobr.cliente;

/**
 * Recebe os avisos do Proxy, sempre na thread de eventos do AWT.
 */
public interface OuvidorProxy {

	void iniciarNovaPartida(Integer posicao);

	void receberJogada(Jogada jogada);

	void receberMensagem(String msg);

	void tratarConexaoPerdida();

	void tratarPartidaNaoIniciada(String message);

	void finalizarPartidaComErro(String message);
}
