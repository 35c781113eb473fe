/*
 * Holds the connection and match-in-progress flags plus both fighters' stats, and applies each
 * round's Resultado to them. AtorJogador drives these changes and the screen reads the values
 * back.
 */
package BellaNix;

import Rede.Resultado;

public class Batalha {
	protected boolean conectado = false,
			partidaAndamento = false; // Se ja houver partida, um jogo ja vai ter sido iniciado
	public DadosLutador proprio = new DadosLutador(), inimigo = new DadosLutador();


	public void atualizarBatalha(Resultado resultado)
	{
		inimigo.vida -= resultado.danoCausado;
		proprio.vida -= resultado.danoRecebido;
		inimigo.chakra += resultado.chakraInimigoGanho;
		proprio.chakra += resultado.chakraProprioGanho;
		// Fury counting happens only when chakra is exactly 3 after the gain (for example 2+1).
		// Each later round that still ends at 3 counts again.
		if(proprio.chakra == 3)
			proprio.incrementarTurnosComFuria();
		if(inimigo.chakra == 3)
			inimigo.incrementarTurnosComFuria();
	}


	public void definirConectado(boolean valor)
	{
		conectado = valor;
	}
	
	public boolean permitidoConectar()			   { return !conectado;    }
	public boolean permitidoDesconectar()		   { return  conectado;    }

	public boolean permitidoIniciarPartida()	   { return !partidaAndamento; }
	
	public void definirPartida(boolean valor)      { partidaAndamento = valor; }
	
}
