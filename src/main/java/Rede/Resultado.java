/*
 * Records one round's outcome: both move types from the constructor, plus damage and chakra fields
 * that stay zero until a caller sets them.
 */
package Rede;

import Rede.Ataque.AtaqueTipo;

public class Resultado {
	
	public int danoCausado;
	public int danoRecebido;
	
	public int chakraProprioGanho = 0;
	public int chakraInimigoGanho = 0;
	
	public AtaqueTipo ataqueProprio;
	public AtaqueTipo ataqueInimigo;
	
	public Resultado( AtaqueTipo proprio, AtaqueTipo inimigo )
	{
		this.ataqueProprio = proprio;
		this.ataqueInimigo = inimigo;
	}
	

}
