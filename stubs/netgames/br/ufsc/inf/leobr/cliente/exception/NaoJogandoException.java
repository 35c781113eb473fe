// Stand-in: exceção da biblioteca cliente multiplayer, que nenhum repositório serve.
package br.ufsc.inf.leobr.cliente.exception;

public class NaoJogandoException extends Exception {
	private static final long serialVersionUID = 1L;
}
